Bà N O
Lê_Thị_Hoa Np B-PER
sống V O
ở E O
Bình_Dương Np B-LOC
. CH O

Hà_Nội V O
phở N O
. CH O
